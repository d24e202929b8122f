attribute vec4 a_position;
attribute vec2 a_texCoord;
varying vec2 v_texCoord;
// Position on the render surface, 0..1 with y down.
varying vec2 v_surfaceCoord;

void main() {
    gl_Position = a_position;
    v_texCoord = a_texCoord;
    v_surfaceCoord = vec2(a_position.x + 1.0, 1.0 - a_position.y) * 0.5;
}
