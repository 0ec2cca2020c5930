/*
 * A java.util.Random whose draws all come from nextLong, which steps three generators (linear
 * congruential, xor-shift and multiply-with-carry) and blends their states into one result. A lock
 * makes each step run whole, so threads sharing one instance do not interleave state updates.
 */
package eu.telridor.petjewels.base.utils;

import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HighQualityRandom extends Random {

	private static final long serialVersionUID = 7483445996108848526L;

	private Lock lock;
	
	private long xorShiftState = 4101842887655102017L;
	private long carryState = 1;
    private long lcgState;

    public HighQualityRandom(long seed) {
    	
    	// The lock must be reentrant because the constructor holds it while calling nextLong,
    	// which takes it again; each warm-up call seeds the next state.
    	lock = new ReentrantLock();
    	lock.lock();
    	  lcgState = xorShiftState ^ seed;
          nextLong();
          xorShiftState=lcgState;
          nextLong();
          carryState=xorShiftState;
          nextLong();
          lock.unlock();
    }
    
    
    
    
    public HighQualityRandom() {
    	this(System.nanoTime());
	}




	@Override
	public long nextLong() {
    	lock.lock();
    	try {
              // Linear Congruential Generator
              lcgState = lcgState * 2862933555777941757L + 7046029254386353087L;
                    
              // Xor-Shift
              xorShiftState^=(xorShiftState>>>17);
              xorShiftState^=(xorShiftState<<31);
              xorShiftState^=(xorShiftState>>>8);
                    
              // Multiply-With-Carry
              carryState=4294957665L*(carryState&~0L)+(carryState>>>32);
                                    
              long ret = (lcgState ^ (lcgState << 21));
              ret^=(ret>>>35);
              ret^=(ret<<4);
              ret+=xorShiftState;
              ret^=carryState;
                                          
              return ret;
		} finally {
			lock.unlock();
		}
    }
	
	
	 /**
	  * Takes the top nbits of nextLong, so an inherited method such as nextInt, which asks for 32
	  * bits, gets the upper half.
	  */
	 @Override
	 protected int next(int nbits) {
		 return (int)(nextLong() >>> (64-nbits));
	 }

	
	
}
