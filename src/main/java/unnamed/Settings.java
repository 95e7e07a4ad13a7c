package unnamed;

/**
 * Static screen width and height shared between classes.
 */
public class Settings {

    public static int width;
    public static int height;

}
