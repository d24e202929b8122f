precision mediump float;
uniform sampler2D u_image;
uniform sampler2D u_layerImage;
uniform float u_opacity;
// BlendMode ordinal: normal, overlay, hard light, soft light, multiply, darken, lighten, screen, color burn.
uniform int u_blendMode;
varying vec2 v_texCoord;
varying vec2 v_baseTexCoord;

vec3 overlay(vec3 base, vec3 layer) {
    return mix(2.0 * base * layer, 1.0 - 2.0 * (1.0 - base) * (1.0 - layer), step(0.5, base));
}

void main() {
    vec4 base = texture2D(u_image, v_baseTexCoord);
    vec4 layer = texture2D(u_layerImage, v_texCoord);
    vec3 b = base.rgb;
    vec3 l = layer.rgb;
    vec3 result = l;
    if (u_blendMode == 1) result = overlay(b, l);
    else if (u_blendMode == 2) result = overlay(l, b);
    else if (u_blendMode == 3) result = (1.0 - 2.0 * l) * b * b + 2.0 * l * b;
    else if (u_blendMode == 4) result = b * l;
    else if (u_blendMode == 5) result = min(b, l);
    else if (u_blendMode == 6) result = max(b, l);
    else if (u_blendMode == 7) result = 1.0 - (1.0 - b) * (1.0 - l);
    else if (u_blendMode == 8) result = 1.0 - min(vec3(1.0), (1.0 - b) / max(l, vec3(0.001)));
    gl_FragColor = vec4(mix(b, result, layer.a * u_opacity), base.a);
}
