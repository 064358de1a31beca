package talvora.city.garbage;

/**
 * @suppress
 */
public final class R {
  private R() {
  }
}
