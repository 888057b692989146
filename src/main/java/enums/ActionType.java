package enums;

/**
 * What was done to a device, as the devices report lists it.
 */
public enum ActionType {
    ADD, EDIT, DELETE
}
