/*
 * An immutable value holding a taxonomy version, a model version and a topic code, compared and
 * hashed on all three fields.
 */
package app.ads;

public final class Topic {

    public final long modelVersion;
    public final int topicCode;
    public final long taxonomyVersion;

    /**
     * The constructor takes taxonomyVersion first, while the fields are declared with modelVersion
     * first, so callers must follow this parameter order.
     */
    public Topic(long taxonomyVersion, long modelVersion, int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Topic)) return false;
        Topic that = (Topic) other;
        return taxonomyVersion == that.taxonomyVersion
                && modelVersion == that.modelVersion
                && topicCode == that.topicCode;
    }

    @Override
    public final int hashCode() {
        // The hash folds the three fields in the same order that equals compares them, so equal
        // topics always get equal hashes.
        int result = Long.hashCode(taxonomyVersion);
        result = 31 * result + Long.hashCode(modelVersion);
        return 31 * result + Integer.hashCode(topicCode);
    }

    @Override
    public final String toString() {
        // For taxonomy 2, model 5 and code 10 this yields "Topic { TaxonomyVersion=2,
        // ModelVersion=5, TopicCode=10 }".
        return "Topic { " + new StringBuilder("TaxonomyVersion=").append(taxonomyVersion)
                .append(", ModelVersion=").append(modelVersion).append(", TopicCode=").append(topicCode).append(" }");
    }

}
