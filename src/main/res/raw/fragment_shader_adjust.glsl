precision mediump float;
uniform sampler2D u_image;
uniform mat4 u_colorMatrix;
uniform vec4 u_colorOffset;
uniform float u_shadows;
uniform float u_highlights;
uniform float u_gamma;
varying vec2 v_texCoord;

void main() {
    vec4 color = texture2D(u_image, v_texCoord);
    vec3 rgb = color.rgb;
    float luminance = dot(rgb, vec3(0.299, 0.587, 0.114));
    // Shadows lift the dark tones, highlights the bright ones.
    rgb += u_shadows * (1.0 - smoothstep(0.0, 0.5, luminance)) * 0.5;
    rgb += u_highlights * smoothstep(0.5, 1.0, luminance) * 0.5;
    rgb = pow(clamp(rgb, 0.0, 1.0), vec3(1.0 / max(u_gamma, 0.01)));
    gl_FragColor = clamp(u_colorMatrix * vec4(rgb, color.a) + u_colorOffset, 0.0, 1.0);
}
