/*
 * Player display modes; every mode but DIRECT starts the player off-screen.
 */
package io.presage.activities;

public enum VideoShowType {
	MANUAL, AUTO, DIRECT
}
