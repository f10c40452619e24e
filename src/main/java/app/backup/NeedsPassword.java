/*
 * A BackupState carrying one flag, wrong. equals, hashCode and toString all depend only on that
 * flag, so two instances with the same flag compare equal.
 */
package app.backup;

public final class NeedsPassword implements BackupState {
    public final boolean wrong;

    public NeedsPassword(boolean wrong) {
        this.wrong = wrong;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NeedsPassword)) {
            return false;
        }
        NeedsPassword other = (NeedsPassword) obj;
        if (this.wrong != other.wrong) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.wrong);
    }

    public final String toString() {
        return "NeedsPassword(wrong=" + this.wrong + ")";
    }
}
