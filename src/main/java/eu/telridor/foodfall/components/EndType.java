/*
 * Three constants that name how a game ends; no behaviour is attached to them.
 */
package eu.telridor.foodfall.components;

public enum EndType {
    MISSED, UNEATABLE, USER_EXIT;
}
