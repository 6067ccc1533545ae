package unnamed;

/**
 * The name of the app's coin, as the reward texts show it.
 */
public final class CoinNameHelper {
    private static final String COIN_NAME = "金币";

    private CoinNameHelper() {
    }

    public static String getCoinName() {
        return COIN_NAME;
    }
}
