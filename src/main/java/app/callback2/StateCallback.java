package app.callback2;

/**
 * Finish is declared before onStart2; both take no arguments.
 */
public interface StateCallback {
    void onFinish();
    void onStart2();
}
