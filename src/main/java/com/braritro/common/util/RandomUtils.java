package com.braritro.common.util;

import com.braritro.common.geom.Vec2;

import java.util.Random;

public class RandomUtils {

    public static final Random random = new Random();
    
    /**
     * width and height are sizes, not edges. x lands in [left, left+width) and y in
     * [top, top+height), and both sizes must be positive.
     */
    public static void randomPosition (int left, int top,int width, int height, Vec2 dst){
		
		dst.x = random.nextInt(width) + left;
		dst.y = random.nextInt(height) + top;		
	
	} 

}
