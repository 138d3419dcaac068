/**
 * Holds n ints copied from the first n entries of a given array and treated as a permutation.
 * multiply composes two permutations of equal length so that index i maps to t1[t2[i]], meaning t2
 * is applied first; it returns null when the lengths differ. equals compares the lengths and then
 * each entry, and toString prints the entries as "[ 1 2 0 ]".
 */
class Tupel {

    int n;

    int permutation[];

    Tupel(int permutation[], int n) {
        this.n = n;
        this.permutation = new int[this.n];
        for (int i = 0; i < this.n; i++) {
            this.permutation[i] = permutation[i];
        }
    }

    public boolean equals(Tupel t) {
        if (n != t.n) return false;

        int i = 0;
        boolean equal = true;

        while (i < n) {
            if (permutation[i] != t.permutation[i]) {
                equal = false;
                break;
            }
            i++;
        }
        return equal;
    }

    public String toString() {
        String toBeReturned = "[ ";
        for (int i = 0; i < n; i++) {
            toBeReturned += permutation[i] + " ";
        }
        toBeReturned += "]";
        return toBeReturned;
    }

    public static Tupel multiply(Tupel t1, Tupel t2) {
        Tupel toBeReturned = null;

        if (t1.n != t2.n) {
            return toBeReturned;
        }

        int n = t1.n;
        int permutation[] = new int[n];

        for (int i = 0; i < n; i++) {
            // Example: t1 = [1 2 0] and t2 = [2 0 1] give t1[2], t1[0], t1[1] = [0 1 2].
            permutation[i] = t1.permutation[t2.permutation[i]];
        }
        toBeReturned = new Tupel(permutation, n);

        return toBeReturned;
    }
    
}
