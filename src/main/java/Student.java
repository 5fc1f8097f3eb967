/**
 * Records whether the assignment has been collected; starts false and is set on pickup.
 */
public class Student {
  private boolean _hasPaper;

  public Student() {
    _hasPaper = false;
  }
  public void setHasPaper(boolean hasPaper) {
    _hasPaper = hasPaper;
  }
  public boolean getHasPaper() {
    return _hasPaper;
  }

}
