/*
 * Selects which map manager MapManagerFactory creates.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2;

public enum MapType {
    ONECAR,
    CONCRETE,
    HISTORYLOCUS,
    UNUSUALPAPAER
}
