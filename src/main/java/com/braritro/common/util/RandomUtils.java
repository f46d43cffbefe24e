package com.braritro.common.util;

import com.braritro.common.geom.Vec2;

import java.util.Random;

public class RandomUtils {

    public static final Random random = new Random();
    
    /**
     * ar and ab are widths, not edges. x lands in [al, al+ar) and y in [at, at+ab), and both
     * widths must be positive.
     */
    public static void randomPosition (int al, int at,int ar, int ab, Vec2 dst){
		
		int x = random.nextInt(ar) + al;
		int y = random.nextInt(ab) + at;
		
		dst.x = x;
		dst.y = y;		
	
	} 

}
