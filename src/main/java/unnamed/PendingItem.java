package unnamed;

/**
 * The item that an ItemHolder holds.
 */
public class PendingItem {
}
