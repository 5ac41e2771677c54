precision mediump float;
uniform sampler2D u_Texture0;
varying vec2 v_TexCoord;

const vec3 W = vec3(0.2125, 0.7154, 0.0721);
const float LEVELS = 4.0;

void main() {
    vec4 color = texture2D(u_Texture0, v_TexCoord);
    float lum = dot(color.rgb, W);
    float band = (floor(lum * LEVELS) + 0.5) / LEVELS;
    float scale = band / max(lum, 0.001);
    gl_FragColor = vec4(clamp(color.rgb * scale, 0.0, 1.0), color.a);
}
