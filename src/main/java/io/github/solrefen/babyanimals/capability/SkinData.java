/*
 * Keeps the skin type in one int field that starts at 0, and hasSkin is true for any nonzero
 * value, negatives included.
 */
package io.github.solrefen.babyanimals.capability;

public class SkinData implements ISkinData {

    private int skinType = 0;

    @Override
    public int getSkinType() {
        return skinType;
    }

    @Override
    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    @Override
    public boolean hasSkin() {
        return skinType != 0;
    }
}
