attribute vec4 a_position;
attribute vec2 a_texCoord;
attribute vec2 a_baseTexCoord;
varying vec2 v_texCoord;
varying vec2 v_baseTexCoord;

void main() {
    gl_Position = a_position;
    v_texCoord = a_texCoord;
    v_baseTexCoord = a_baseTexCoord;
}
