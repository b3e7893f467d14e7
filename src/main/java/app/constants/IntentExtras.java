/*
 * ResultActivity treats the presence of CREATED as the mode, and otherwise reads SCANNED.
 */
package app.constants;

/**
 * Extra names that say which history an opened entry comes from; each holds the entry's position.
 */
public class IntentExtras {
    public static final String SCANNED = "scanned";
    public static final String CREATED = "created";
}
