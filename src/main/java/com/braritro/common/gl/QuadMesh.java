package com.braritro.common.gl;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One textured quad from the origin to (width, height), its texture repeated uRepeat times
 * across and vRepeat times up.
 */
public class QuadMesh {

	private final FloatBuffer vertices;
	private final FloatBuffer texCoords;

	public QuadMesh(float width, float height, float uRepeat, float vRepeat) {
		vertices = SpriteBatch.floatBuffer(8);
		vertices.put(new float[] {0, 0, width, 0, width, height, 0, height}).position(0);
		texCoords = SpriteBatch.floatBuffer(8);
		texCoords.put(new float[] {0, vRepeat, uRepeat, vRepeat, uRepeat, 0, 0, 0}).position(0);
	}

	/** A square of the given size showing its texture once. */
	public QuadMesh(float size) {
		this(size, size, 1, 1);
	}

	public void draw(GL10 gl) {
		SpriteBatch.draw(gl, vertices, texCoords, GL10.GL_TRIANGLE_FAN, 4);
	}
}
