precision mediump float;
uniform sampler2D u_image;
uniform sampler2D u_lutTexture;
uniform float u_intensity;
uniform float u_horizontalTileCount;
uniform float u_verticalTileCount;
// Side length of one tile in pixels (the lut's size per colour channel).
uniform float u_textureSize;
varying vec2 v_texCoord;

vec2 tilePosition(float blueIndex, vec2 redGreen) {
    float column = mod(blueIndex, u_horizontalTileCount);
    float row = floor(blueIndex / u_horizontalTileCount);
    vec2 inTile = (redGreen * (u_textureSize - 1.0) + 0.5) / u_textureSize;
    return vec2((column + inTile.x) / u_horizontalTileCount, (row + inTile.y) / u_verticalTileCount);
}

void main() {
    vec4 color = texture2D(u_image, v_texCoord);
    float blue = color.b * (u_textureSize - 1.0);
    vec4 low = texture2D(u_lutTexture, tilePosition(floor(blue), color.rg));
    vec4 high = texture2D(u_lutTexture, tilePosition(ceil(blue), color.rg));
    vec4 filtered = vec4(mix(low.rgb, high.rgb, fract(blue)), color.a);
    gl_FragColor = mix(color, filtered, u_intensity);
}
