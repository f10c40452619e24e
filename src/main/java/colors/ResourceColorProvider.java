/*
 * Wraps one resource id as a color provider whose equality and hash code depend only on that id.
 */
package colors;

import Y.f0_2;

public final class ResourceColorProvider implements ColorProvider {
    public final int resId;

    public ResourceColorProvider(int resId) {
        this.resId = resId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof rejects null and other classes, so equals(null) is false.
        return (obj instanceof ResourceColorProvider) && this.resId == ((ResourceColorProvider) obj).resId;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the id itself, so equal ids give equal hashes.
        return Integer.hashCode(this.resId);
    }

    @Override
    public String toString() {
        return f0_2.k(new StringBuilder("ResourceColorProvider(resId="), this.resId, ')');
    }
}
