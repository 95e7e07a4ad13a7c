package unnamed;

/**
 * Static left and right soft key codes shared between classes.
 */
public class Settings {

    public static int leftSoftKey;
    public static int rightSoftKey;

}
