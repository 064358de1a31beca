package talvora.city.bonus_program;

/**
 * @suppress
 */
public final class R {
  private R() {
  }
}
