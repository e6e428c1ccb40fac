package com.drarerix.emoticon.love.screen;

/**
 * Makes the finger effect of a name, as the effects menu lists it. The effect in use is kept under
 * "magic_finger.effect"; "None", the default, and unknown names give no effect. The names without
 * pictures of their own spread a plain placeholder square, each in its own colour.
 */
public final class CoverageFactory {
    static final String PREF_KEY = "magic_finger.effect";

    private CoverageFactory() {
    }

    public static EffectPlayer create(Launcher launcher, String type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case "Bubble":
                return new TripleBitmapRiseEmitter(launcher);
            case "Butterfly":
                return new QuadBitmapRiseEmitter(launcher);
            case "Cactus":
                return new SingleBitmapSpreadEmitter(launcher);
            case "Candy":
                return new TripleBitmapBurstEmitter(launcher);
            case "CoconutTree":
                return new SingleBitmapRiseEmitter(launcher);
            case "Coin":
                return new DualBitmapBurstEmitter(launcher);
            case "Dollar":
                return new FiveBitmapSpinEmitter(launcher);
            case "Emoji":
                return new SingleBitmapSpreadEmitterB(launcher);
            case "Feature":
                return new QuadBitmapSpinEmitter(launcher);
            case "Fireworks":
                return new QuadBitmapRiseEmitterB(launcher);
            case "Glasses":
                return new SingleBitmapSpreadEmitterC(launcher);
            case "Heart":
                return new TripleBitmapRiseEmitterB(launcher);
            case "HelloSummer":
                return new SingleBitmapSpreadEmitterD(launcher);
            case "IceCream":
                return new SingleBitmapSpinEmitter(launcher);
            case "Ribbon":
                return new SevenBitmapSpreadEmitter(launcher);
            case "2019":
                return new SingleBitmapSpreadEmitter(launcher, R.drawable.effect_2019);
            case "Lips":
                return new SingleBitmapSpreadEmitter(launcher, R.drawable.effect_lips);
            case "Pig":
                return new SingleBitmapSpreadEmitter(launcher, R.drawable.effect_pig);
            case "Smileface":
                return new SingleBitmapSpreadEmitter(launcher, R.drawable.effect_smileface);
            case "Unicorn":
                return new SingleBitmapSpreadEmitter(launcher, R.drawable.effect_unicorn);
            case "Watermelon":
                return new SingleBitmapSpreadEmitter(launcher, R.drawable.effect_watermelon);
            case "Mouth":
                return new SingleBitmapSpreadEmitter(launcher, R.drawable.effect_mouth);
            case "Pineapple":
                return new SingleBitmapSpreadEmitter(launcher, R.drawable.effect_pineapple);
            case "Shell":
                return new SingleBitmapSpreadEmitter(launcher, R.drawable.effect_shell);
            case "Lighting":
                return new SingleBitmapSpreadEmitter(launcher, R.drawable.effect_lighting);
            case "Light":
                return new SingleBitmapSpreadEmitter(launcher, R.drawable.effect_light);
            case "StarMoon":
                return new SingleBitmapSpreadEmitter(launcher, R.drawable.effect_starmoon);
            case "Petal":
                return new SingleBitmapSpreadEmitter(launcher, R.drawable.effect_petal);
            case "Snow":
                return new SingleBitmapSpreadEmitter(launcher, R.drawable.effect_snow);
            default:
                return null;
        }
    }

    /** The name of the effect in use. */
    public static String getCurrentEffect() {
        return PrefsManager.getInstance(AppContext2.context).getString(PREF_KEY, "None");
    }
}
