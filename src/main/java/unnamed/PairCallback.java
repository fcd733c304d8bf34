/*
 * Declares a callback that receives two xv0 values, one from before a change and one from after.
 */
package unnamed;

public interface PairCallback {
    void onPairChanged(xv0 before, xv0 after);
}
