package q5

import p5.q0_2
import p5.y1_2

/**
 * Type of e.a, which holds a c_2 built on the main looper.
 */
abstract class d_2 : y1_2(), q0_2
