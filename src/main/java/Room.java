/**
 * Holds four presence flags for one grid cell, each false until set. toString lists S, P, A and T
 * for student, professor, paper and TA, padded to a fixed width, while toUserString shows only the
 * student. Example: a student with the paper prints "[SA  ]", and an empty cell through
 * toUserString prints "[  ]".
 */
public class Room {
  private boolean _hasProf;
  private boolean _hasPaper;
  private boolean _hasTa;
  private boolean _hasStudent;

  public Room() {
    _hasProf = false;
    _hasPaper = false;
    _hasTa = false;
    _hasStudent = false;
  }

  public boolean getProf() {
    return _hasProf;
  }
  public void setProf(boolean hasProf) {
    _hasProf = hasProf;
  }
  public boolean getPaper() {
    return _hasPaper;
  }
  public void setPaper(boolean hasPaper) {
    _hasPaper = hasPaper;
  }
  public boolean getTa() {
    return _hasTa;
  }
  public void setTa(boolean hasTa) {
    _hasTa = hasTa;
  }
  public boolean getStudent() {
    return _hasStudent;
  }
  public void setStudent(boolean hasStudent) {
    _hasStudent = hasStudent;
  }

  @Override
  public String toString() {
    String out = "[";
    if (_hasStudent) { out = out + "S"; }
    if (_hasProf) { out = out + "P"; }
    if (_hasPaper) { out = out + "A"; }
    if (_hasTa) { out = out + "T"; }
    out = String.format("%-5s", out);
    out = out + "]";
    return out;
  }

  public String toUserString() {
    String out = "[";
    if (_hasStudent) { out = out + " S"; }
    out = String.format("%-3s", out);
    out = out + "]";
    return out;
  }
}
