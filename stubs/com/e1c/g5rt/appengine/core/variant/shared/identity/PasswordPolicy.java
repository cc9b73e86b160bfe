// Stand-in for the platform's PasswordPolicy value type.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

import java.util.Objects;

public final class PasswordPolicy {
    public final Integer minimumNumberOfCharacters;
    public final Integer maximumNumberOfCharacters;
    public final Boolean mustContainUpperCaseSymbols;
    public final Boolean mustContainLowerCaseSymbols;
    public final String mustContainSymbol;
    public final Boolean mustContainDigit;
    public final String allowedAlphabet;
    public final Integer prohibitPreviousPasswords;

    public PasswordPolicy(Integer minimumNumberOfCharacters, Integer maximumNumberOfCharacters,
            Boolean mustContainUpperCaseSymbols, Boolean mustContainLowerCaseSymbols,
            String mustContainSymbol, Boolean mustContainDigit, String allowedAlphabet,
            Integer prohibitPreviousPasswords) {
        this.minimumNumberOfCharacters = minimumNumberOfCharacters;
        this.maximumNumberOfCharacters = maximumNumberOfCharacters;
        this.mustContainUpperCaseSymbols = mustContainUpperCaseSymbols;
        this.mustContainLowerCaseSymbols = mustContainLowerCaseSymbols;
        this.mustContainSymbol = mustContainSymbol;
        this.mustContainDigit = mustContainDigit;
        this.allowedAlphabet = allowedAlphabet;
        this.prohibitPreviousPasswords = prohibitPreviousPasswords;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PasswordPolicy)) return false;
        PasswordPolicy other = (PasswordPolicy) o;
        return Objects.equals(minimumNumberOfCharacters, other.minimumNumberOfCharacters)
                && Objects.equals(maximumNumberOfCharacters, other.maximumNumberOfCharacters)
                && Objects.equals(mustContainUpperCaseSymbols, other.mustContainUpperCaseSymbols)
                && Objects.equals(mustContainLowerCaseSymbols, other.mustContainLowerCaseSymbols)
                && Objects.equals(mustContainSymbol, other.mustContainSymbol)
                && Objects.equals(mustContainDigit, other.mustContainDigit)
                && Objects.equals(allowedAlphabet, other.allowedAlphabet)
                && Objects.equals(prohibitPreviousPasswords, other.prohibitPreviousPasswords);
    }

    @Override
    public int hashCode() {
        return Objects.hash(minimumNumberOfCharacters, maximumNumberOfCharacters,
                mustContainUpperCaseSymbols, mustContainLowerCaseSymbols, mustContainSymbol,
                mustContainDigit, allowedAlphabet, prohibitPreviousPasswords);
    }
}
