package hud2;

/**
 * The kinds of trap TrapTimer tells apart.
 */
public enum ServerType {
    NORMAL, EXPLOSIVE, HOLYWORLD, REALLYWORLD, DRAGON
}
