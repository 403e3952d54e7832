package model;

/**
 * One row of the settings list; the row shows only its title.
 */
public class SettingItem {
    public String title;
}
