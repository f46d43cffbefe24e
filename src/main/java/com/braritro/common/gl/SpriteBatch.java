/*
 * Writes each quad as six vertices into two parallel direct buffers, one for positions and one for
 * texture coordinates, while count tracks the quads. flush rewinds both buffers and passes them to
 * the static draw, which QuadMesh also calls with its own buffers and a triangle fan. Call begin
 * before each batch's first addQuad. Bind the texture and set blending before flush, since draw
 * sets neither.
 */
package com.braritro.common.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects up to capacity textured quads between begin and flush, and draws them as triangles
 * in one call.
 */
public class SpriteBatch {

	/**
	 * Six vertices times two floats each; both buffers use this size.
	 */
	private static final int FLOATS_PER_QUAD = 12;

	private final GL10 gl;
	private final FloatBuffer vertices;
	private final FloatBuffer texCoords;
	private int count;

	public SpriteBatch(GL10 gl, int capacity) {
		this.gl = gl;
		vertices = floatBuffer(capacity * FLOATS_PER_QUAD);
		texCoords = floatBuffer(capacity * FLOATS_PER_QUAD);
	}

	static FloatBuffer floatBuffer(int floats) {
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public void begin() {
		count = 0;
		vertices.clear();
		texCoords.clear();
	}

	/** Two counter-clockwise triangles from (x, y) to (x + width, y + height). */
	public void addQuad(float x, float y, float width, float height, TextureRegion region) {
		float right = x + width, top = y + height;
		// The region's v1 is the image's top, so the quad's bottom corners take v2.
		corner(x, y, region.u1, region.v2);
		corner(right, y, region.u2, region.v2);
		corner(right, top, region.u2, region.v1);
		corner(x, y, region.u1, region.v2);
		corner(right, top, region.u2, region.v1);
		corner(x, top, region.u1, region.v1);
		count++;
	}

	private void corner(float x, float y, float u, float v) {
		vertices.put(x).put(y);
		texCoords.put(u).put(v);
	}

	public void flush() {
		if (count == 0) {
			return;
		}
		vertices.position(0);
		texCoords.position(0);
		// Two triangles per quad, so 3 quads give 18 vertices.
		draw(gl, vertices, texCoords, GL10.GL_TRIANGLES, count * 6);
	}

	static void draw(GL10 gl, FloatBuffer vertices, FloatBuffer texCoords, int mode, int vertexCount) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(mode, 0, vertexCount);
	}
}
