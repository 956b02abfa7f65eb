/*
 * Shared heuristics that decide whether a text range reads right to left. LTR and RTL always
 * return a fixed answer. The FIRST_STRONG variants, built in the static block, ask
 * FirstStrongDetector for the first strongly directional character and fall back to their fixed
 * default when it finds none.
 */
package com.alrino.blinklibrary.api;

public final class TextDirectionHeuristics {

    public static final TextDirectionHeuristic LTR = new FixedTextDirectionality(null, false);
    public static final TextDirectionHeuristic RTL = new FixedTextDirectionality(null, true);

    public static final TextDirectionHeuristic FIRST_STRONG_LTR;
    public static final TextDirectionHeuristic FIRST_STRONG_RTL;

    public interface TextDirectionAlgorithm {
        int detect(CharSequence text, int start, int count);
    }

    public abstract static class AbstractTextDirectionality implements TextDirectionHeuristic {
        public final TextDirectionAlgorithm algorithm;

        public AbstractTextDirectionality(TextDirectionAlgorithm algorithm) {
            this.algorithm = algorithm;
        }

        public boolean isRtlText(CharSequence sequence, int start, int length) {
            // The range must fit inside the text. For example, start 2 with length 3 needs at
            // least 5 characters, or IllegalArgumentException is thrown.
            if (start < 0 || length < 0 || sequence.length() - length < start) {
                throw new IllegalArgumentException();
            }
            final TextDirectionAlgorithm alg = this.algorithm;
            if (alg == null) {
                return isRtl();
            }
            // Code 0 means right to left and 1 means left to right. Any other code, such as 2 when
            // nothing strong was found, falls back to the fixed default.
            switch (alg.detect(sequence, start, length)) {
                case 0:
                    return true;
                case 1:
                    return false;
                default:
                    return isRtl();
            }
        }

        public abstract boolean isRtl();
    }

    public static class FixedTextDirectionality extends AbstractTextDirectionality {
        public final boolean rtl;

        public FixedTextDirectionality(TextDirectionAlgorithm algorithm, boolean rtl) {
            super(algorithm);
            this.rtl = rtl;
        }

        @Override
        public boolean isRtl() {
            return this.rtl;
        }
    }

    public static class FirstStrongDetector implements TextDirectionAlgorithm {
        public static final FirstStrongDetector INSTANCE = new FirstStrongDetector();

        public FirstStrongDetector() {
        }

        // Returns 0 for the first strong right-to-left character, 1 for left-to-right, 2 if none is found
        @Override
        public int detect(CharSequence sequence, int start, int length) {
            int count = length + start;
            int result = 2;
            // The loop stops as soon as result leaves 2. For example, in "12 abc" the digits and
            // the space keep 2, and 'a' sets 1, so the text is left to right.
            for (; start < count && result == 2; start++) {
                byte directionality = Character.getDirectionality(sequence.charAt(start));
                if (directionality != Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
                    if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                        result = 0;
                        continue;
                    }
                    switch (directionality) {
                        // LTR embedding or override characters leave the switch and reach result =
                        // 1 below, just like plain left-to-right letters.
                        case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                        case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                            break;
                        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                            result = 0;
                            continue;
                        default:
                            // Numbers, spaces and other weak or neutral characters are not
                            // decisive, so scanning moves on.
                            result = 2;
                            continue;
                    }
                }
                result = 1;
            }
            return result;
        }
    }

    static {
        // The FIRST_STRONG fields are final and get their values only here, both sharing the one
        // detector instance.
        FirstStrongDetector firstStrongDetector = FirstStrongDetector.INSTANCE;
        FIRST_STRONG_LTR = new FixedTextDirectionality(firstStrongDetector, false);
        FIRST_STRONG_RTL = new FixedTextDirectionality(firstStrongDetector, true);
    }
}
