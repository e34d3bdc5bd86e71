/*
 * Holds one shared MReference constant built from a fixed spec.
 */
package com.cyvovex.share.m.remote;

import com.cyvovex.share.m.MReference;

/** MRemote Constants
 */

public class MRConstants {
   public static MReference BNp = new MReference("BNp(,1");
}
