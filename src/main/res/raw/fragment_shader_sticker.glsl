precision mediump float;
uniform sampler2D u_image;
uniform mat4 u_colorMatrix;
uniform vec4 u_colorOffset;
// Visible range: center x, center y, width, height as fractions of the surface.
uniform vec4 u_outsideRangeRect;
uniform vec4 u_outsideLineColor;
uniform float u_outsideLineAspect;
varying vec2 v_texCoord;
varying vec2 v_surfaceCoord;

void main() {
    vec2 distance = abs(v_surfaceCoord - u_outsideRangeRect.xy) * 2.0;
    if (distance.x > u_outsideRangeRect.z || distance.y > u_outsideRangeRect.w) {
        // Outside the visible range the sticker shows as diagonal stripes of the line color.
        float stripe = step(0.5, fract((v_texCoord.x * u_outsideLineAspect + v_texCoord.y) * 10.0));
        gl_FragColor = u_outsideLineColor * stripe;
    } else {
        vec4 color = texture2D(u_image, v_texCoord);
        gl_FragColor = clamp(color * u_colorMatrix + u_colorOffset * color.a, 0.0, 1.0);
    }
}
