precision mediump float;
uniform sampler2D u_image;
uniform float u_clarity;
uniform vec2 u_texelSize;
uniform mat4 u_colorMatrix;
uniform vec4 u_colorOffset;
varying vec2 v_texCoord;

void main() {
    vec4 color = texture2D(u_image, v_texCoord);
    vec4 blurred = vec4(0.0);
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            blurred += texture2D(u_image, v_texCoord + vec2(float(x), float(y)) * u_texelSize * 2.0);
        }
    }
    blurred /= 25.0;
    // Local contrast: the difference to the blurred image, weighted towards the mid tones.
    float luminance = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    float midTones = 1.0 - abs(luminance - 0.5) * 2.0;
    vec4 sharpened = vec4(color.rgb + (color.rgb - blurred.rgb) * u_clarity * midTones, color.a);
    gl_FragColor = clamp(mix(sharpened, sharpened * u_colorMatrix + u_colorOffset, abs(u_clarity)), 0.0, 1.0);
}
