package app.kit.store;

import android.util.ArrayMap;

/**
 * Latest appellations (forms of address) from the server, keyed by person code: the clan's
 * direct and collateral lists and the relatives' "his" and "my" lists.
 */
public class AppellationStore {

    private static AppellationStore instance;

    private ArrayMap<String, String> directNomen = new ArrayMap<>();
    private ArrayMap<String, String> collateralNomen = new ArrayMap<>();
    private ArrayMap<String, String> hisNomen = new ArrayMap<>();
    private ArrayMap<String, String> myNomen = new ArrayMap<>();

    private AppellationStore() {
    }

    public static synchronized AppellationStore getInstance() {
        if (instance == null) {
            instance = new AppellationStore();
        }
        return instance;
    }

    public void setDirectNomen(ArrayMap<String, String> directNomen) {
        this.directNomen = directNomen;
    }

    public void setCollateralNomen(ArrayMap<String, String> collateralNomen) {
        this.collateralNomen = collateralNomen;
    }

    public void setHisNomen(ArrayMap<String, String> hisNomen) {
        this.hisNomen = hisNomen;
    }

    public void setMyNomen(ArrayMap<String, String> myNomen) {
        this.myNomen = myNomen;
    }
}
