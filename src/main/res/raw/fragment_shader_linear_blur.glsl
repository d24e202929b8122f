precision mediump float;
uniform sampler2D u_image;
uniform vec2 u_startPosition;
uniform vec2 u_endPosition;
uniform float u_blurRadius;
uniform float u_size;
uniform float u_gradientSize;
uniform vec2 u_imageSize;
uniform vec2 u_delta;
varying vec2 v_texCoord;

void main() {
    vec2 line = u_endPosition - u_startPosition;
    vec2 normal = normalize(vec2(-line.y, line.x));
    // Distance from the focus line, relative to the shorter image side.
    vec2 scale = u_imageSize / min(u_imageSize.x, u_imageSize.y);
    float distance = abs(dot((v_texCoord - u_startPosition) * scale, normal));
    float amount = smoothstep(u_size, u_size + u_gradientSize, distance);
    vec2 step = u_delta * u_blurRadius * amount / u_imageSize;
    vec4 sum = vec4(0.0);
    for (int i = -4; i <= 4; i++) {
        sum += texture2D(u_image, v_texCoord + step * float(i) / 4.0);
    }
    gl_FragColor = sum / 9.0;
}
