package app.callback2;

/**
 * onFinish, the failure hook, is declared before onUpdateVideoSuccess; both take no arguments.
 */
public interface StateCallback {
    void onFinish();
    void onUpdateVideoSuccess();
}
