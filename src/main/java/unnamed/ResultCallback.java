/*
 * Single-method callback that receives a ResultHolder together with an integer result code.
 */
package unnamed;

public interface ResultCallback {
    void onResult(ResultHolder result, int resultCode);
}
