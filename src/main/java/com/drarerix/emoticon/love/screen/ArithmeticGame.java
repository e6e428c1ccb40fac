/*
 * Builds one random addition or subtraction quiz and pushes it into an ArithmeticView. The
 * constructor draws a problem with either two or three operands, each from 1 to 9. It redraws
 * until the answer lies in -10..10. It then builds four distinct choices in that same range: the
 * true answer, plus distractors that pickValue makes by flipping operators, toggling parentheses,
 * shifting by one, negating or picking at random. Later, onContentReady writes the question and
 * the choices into the view and marks which card holds the answer.
 */
package com.drarerix.emoticon.love.screen;

import android.widget.TextView;

import com.drarerix.emoticon.love.screen.view.RippleRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class ArithmeticGame implements TipContentCallback {

  /**
   * Mode bit that makes pickValue ignore the problem and return a random value in -10..10. The
   * lower bits 1, 2, 4, 8 and 16 flip the first operator, flip the second operator, toggle the
   * parentheses, shift the result by one and negate it.
   */
  private static final int MASK_NEGATIVE_CHOICE = 0b100000;

  enum Operator {
      PLUS, MINUS;

    @Override
    public final String toString() {
      String s;
      switch (this) {
        case PLUS:
          s = "+";
          break;
        case MINUS:
          s = "-";
          break;
        default:
          throw new RuntimeException("No such operator.");
      }
      return s;
    }
  }


  /**
   * Distractor modes, tried in shuffled order, each at most once per game; for example, 3 flips
   * both operators and 16 negates the answer.
   */
  private static final int[] NUMBERS = {
          1, 2, 3, 4,
          8,
          16,
  };

  private int left; private int middle; private int right;
  private boolean simple;

  private Operator op; private Operator op2;
  private boolean hasParen;

  // index of the correct answer in choices
  private int answerIndex;
  private List<Integer> choices;

  /**
   * Holds NUMBERS in shuffled order, and numberIndex walks it. Once numberIndex passes the end,
   * every further candidate uses MASK_NEGATIVE_CHOICE.
   */
  private final ArrayList<Integer> pool = new ArrayList<>(NUMBERS.length);
  private int numberIndex;

  public ArithmeticGame() {

    Random random = new Random();

    int answer;
    // Redraws the whole problem while the true answer falls outside -10..10; for example, 9 + 8 =
    // 17 is rejected and drawn again.
    do {
      // adjust the proportion of simple and complex problems to suit
      if (random.nextFloat() < .67f) {
        simple = true;
        hasParen = false;
        left = randomOperand(random);
        right = randomOperand(random);
        op = randomOperator(random);
      } else {
        simple = false;
        left = randomOperand(random);
        middle = randomOperand(random);
        right = randomOperand(random);
        op = randomOperator(random);
        op2 = randomOperator(random);
        hasParen = random.nextBoolean();
      }
      answer = pickValue(0, random);
    } while (answer < -10 || answer > 10);

    choices = buildChoices(random);
  }

  @Override
  public final void onContentReady(BaseTipCard card) {
    // Only an ArithmeticView is accepted here; any other card type fails at this cast.
    ArithmeticView view = (ArithmeticView) card;
    Locale locale = Locale.getDefault();
    view.questionText.setText(String.format(locale, "%s = ?", formatQuestion()));

    for (int i = 0; i < view.choiceLabels.length; i++) {
      TextView answerText = view.choiceLabels[i];
      answerText.setText(String.format(locale, "%d", choices.get(i)));
    }

    // The correct index is kept in durationSeconds, and the view's choice listeners compare the
    // touched index against it.
    view.durationSeconds = answerIndex;

    for (int i = 0; i < view.choiceCards.length; i++) {
      if (i == answerIndex) {
        view.choiceCards[i].setColors(R.color.hn, R.color.hm);
        view.choiceCards[i].setCouldRunUpAnim(false);
      } else {
        view.choiceCards[i].setColors(R.color.hq, R.color.hp);
        view.choiceCards[i].setCouldRunUpAnim(true);
      }

      RippleRelativeLayout layout = view.choiceCards[i];
      layout.primaryRipple.reset();
      layout.secondaryRipple.reset();

    }
  }

  private String formatQuestion() {
    if (simple) {
      return left + " " + op + " " + right;
    } else {
      return left + " " + op + " " + (hasParen
              ? "("
              : "") + middle + " " + op2 + " " + right + (hasParen ? ")" : "");
    }
  }

  private static int randomOperand(Random random) {
    return 1 + random.nextInt(9);
  }

  private static Operator randomOperator(Random random) {
    Operator[] values = Operator.values();
    return values[random.nextInt(values.length)];
  }

  private List<Integer> buildChoices(Random random) {
    List<Integer> result = new ArrayList<>(4);
    int answer = pickValue(0, random);
    result.add(answer);

    for (int i : NUMBERS) {
      pool.add(i);
    }

    Collections.shuffle(pool, random);

    while (result.size() < 4) {
        // Each candidate takes the next shuffled mode from the pool, or a random value once the
        // pool is used up, so the loop can still finish.
        int choiceMode = numberIndex < pool.size() ? pool.get(numberIndex++) : MASK_NEGATIVE_CHOICE;
      int cadidate = pickValue(choiceMode, random);
      // note: random can generate negative answers
      if (cadidate >= -10 && cadidate <= 10 && !result.contains(cadidate)) {
        // Duplicates are dropped. In simple mode, bits 2 and 4 change nothing, so modes 2 and 4
        // reproduce the answer and are rejected.
        result.add(cadidate);
      }
    }

    Collections.shuffle(result, random);
    // The answer is unique in the list, so indexOf finds exactly its position after the shuffle.
    answerIndex = result.indexOf(answer);
    return result;
  }

  /** Returns a value computed from the problem at hand. */
  private int pickValue(int mode, Random random) {
    if (random == null) {
      random = new Random();
    }

    // Mode 0 returns the true answer.
    if ((mode & MASK_NEGATIVE_CHOICE) != 0) {
      return random.nextInt(21) - 10;
    } else if (simple) {
      if (mode == 0b0) {
        return evalSimple(op);
      }

      // Example: for 7 - 3, mode 1 gives 7 + 3 = 10, mode 8 gives 3 or 5, and mode 16 gives -4.
      int answer = evalSimple(maybeFlip(op, mode, 0b1));
      if ((mode & 0b1000) != 0) {
        answer += random.nextBoolean() ? 1 : -1;
      }

      if ((mode & 0b10000) != 0) {
        answer *= -1;
      }

      return answer;
    } else {
      if (mode == 0b0) {
        return evalComplex(op, op2, hasParen);
      }

      int answer = evalComplex(
              maybeFlip(op, mode, 0b1),
              maybeFlip(op2, mode, 0b10),
              (mode & 0b100) == 0 ? hasParen : !hasParen);
      if ((mode & 0b1000) != 0) {
        answer += random.nextBoolean() ? 1 : -1;
      }
      if ((mode & 0b10000) != 0) {
        answer *= -1;
      }
      return answer;
    }
  }

  private int evalSimple(Operator op) {
    return op == Operator.PLUS ? left + right : left - right;
  }

  /**
   * With parn set, 5 - (3 + 2) = 0; without it, 5 - 3 + 2 = 4.
   */
  private int evalComplex(Operator op1, Operator op2, boolean parn) {
    if (parn) {
      // middle <* right> is evaluated. left <+/->result is the final answer.
      int result = op2 == Operator.PLUS
              ? middle + right
              : middle - right;
      result = op1 == Operator.PLUS ? left + result : left - result;
      return result;
    } else {
      // left <* middle> is evaluated. result <+/- right> is the final answer.
      int result = op1 == Operator.PLUS ? left + middle : left - middle;
      result = op2 == Operator.PLUS ? result + right : result - right;
      return result;
    }
  }

  private static Operator maybeFlip(Operator op, int mode, int mask) {
    // Swaps PLUS and MINUS only when the mask bit is set in mode.
    return (mode & mask) == 0 ? op : (op == Operator.PLUS ? Operator.MINUS : Operator.PLUS);
  }

  @Override
  public final String toString() {
    // Lists the question, then one choice per line, with a check mark after the correct one.
    StringBuilder s = new StringBuilder("ArithmeticGame: ");
    s.append(formatQuestion()).append('\n');
    for (int i = 0; i < choices.size(); i++) {
      Integer choice = choices.get(i);
      s.append("  ").append(choice).append(i == answerIndex ? " [\u2713]\n" : "\n");
    }

    return s.toString();
  }
}
