/*
 * Sprite that circles a random origin and is redrawn by SpaceRenderer each frame. randomize picks
 * its size, orbit, start angle, origin and frame. update advances the angle, recomputes the
 * position with the scroll offset, and points the texture region at the frame's cell.
 */
package com.braritro.spacelivewallpaper;

import com.braritro.common.geom.Vec2;
import com.braritro.common.gl.TextureRegion;
import com.braritro.common.util.RandomUtils;

public class Asteroid {
	
   final SpaceRenderer renderer;

   public float scale;
   public float frame;
	
   public float angleStep;
   public float orbitRadius;
   public float angle;

   public Vec2 position;
   public Vec2 size;
   public Vec2 origin;

    public TextureRegion region;
	
	public Asteroid (SpaceRenderer renderer){
		
		this.renderer = renderer;
		
	    scale = 0.15f;
        frame = 0;
		
		angleStep = 0;
		orbitRadius = 0;
		angle = 0;
        position = new Vec2 (0,0);
        size = new Vec2 (1.0f, 1.0f);
        origin = new Vec2 (0,0);
		region = new TextureRegion (256, 256, 0,0, 42, 42);
		
	}
	
	public void randomize(int surfaceWidth, int surfaceHeight){
		
		angleStep = 0.02f;
		
		// Square side from 16 to 79.
		size.y = size.x = 16 + SpaceRenderer.random.nextInt(64);

		
		orbitRadius = SpaceRenderer.random.nextInt(500)  + 10;
		// Start angle from 0 to 999π/1000, so every asteroid starts in the first half turn.
		angle = SpaceRenderer.random.nextInt(1000) * (float)(Math.PI / 1000.0f);	
		
		RandomUtils.randomPosition(0, 0, surfaceWidth, surfaceHeight, origin);
		frame = SpaceRenderer.random.nextInt(29);
		
	}

	public void update(int surfaceWidth, int surfaceHeight, float offsetX){
			
		// Once an asteroid is past the right edge, it gets a new orbit and origin before it moves.
		if (position.x >= surfaceWidth){
			// re-init
			randomize (surfaceWidth, surfaceHeight);
		}
		
		if (angle >= 2 * (Math.PI)){
			angle = 0;
		}
		else {
			angle = angle + angleStep;
		}
		
		
		position.x = (float)(origin.x + (Math.sin(angle)*orbitRadius)) + offsetX;
		position.y = (float)(origin.y + (Math.cos(angle)*orbitRadius)) ;
			
	
	
  
	
		// Frames sit in a 6-column grid of 42-pixel cells: frame 13 gives row 2 and column 1, so u
		// is 42 and v is 84.
		int row =  (int) (frame / 6);
		int col = (int) (frame % 6);

		region.setUv(42 * col  ,  42 * row, 42,42);

	
	}
	
}
