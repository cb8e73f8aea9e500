/*
 * Declares a contract with no behaviour of its own. It has eight parameterless hooks, setters for
 * options, parentheses info, a name set and a policy, and queries returning two booleans and a set
 * of y7.c_2.
 */
package app.markdown;

import java.util.LinkedHashSet;
import java.util.Set;

public interface MarkdownVisitor {
    void begin();

    void end();

    void reset();

    void setOptions(Set<? extends VisitorOption> options);

    void setParenthesesInfo(ParenthesesInfo parenthesesInfo);

    boolean isEnabled();

    void setNames(LinkedHashSet names);

    void prepare();

    void commit();

    void flush();

    void setPolicy(VisitorPolicy policy);

    Set<y7.c_2> getQualifiedNames();

    boolean isActive();

    void clear();

    void finish();
}
