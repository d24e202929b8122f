precision mediump float;
uniform sampler2D u_image;
uniform float u_strokeWidth;
uniform float u_width;
uniform float u_height;
varying vec2 v_texCoord;

void main() {
    vec4 color = texture2D(u_image, v_texCoord);
    float luminance = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    vec2 pixel = v_texCoord * vec2(u_width, u_height);
    float spacing = max(u_strokeWidth, 1.0) * 2.0;
    float ink = 1.0;
    // Darker tones get more crossing line sets.
    if (luminance < 0.8 && mod(pixel.x + pixel.y, spacing) < u_strokeWidth * 0.5) ink = 0.0;
    if (luminance < 0.6 && mod(pixel.x - pixel.y, spacing) < u_strokeWidth * 0.5) ink = 0.0;
    if (luminance < 0.4 && mod(pixel.x, spacing) < u_strokeWidth * 0.5) ink = 0.0;
    if (luminance < 0.2 && mod(pixel.y, spacing) < u_strokeWidth * 0.5) ink = 0.0;
    gl_FragColor = vec4(vec3(ink), color.a);
}
