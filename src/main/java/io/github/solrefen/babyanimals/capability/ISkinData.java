/*
 * Declares per-entity skin data: an integer skin type that can be read, set and tested for
 * presence.
 */
package io.github.solrefen.babyanimals.capability;

public interface ISkinData {
    int getSkinType();
    void setSkinType(int type);
    boolean hasSkin();
}
