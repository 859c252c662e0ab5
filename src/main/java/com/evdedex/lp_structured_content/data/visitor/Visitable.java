/*
 * A type that can hand an ElementVisitor to its matching overload.
 */
package com.evdedex.lp_structured_content.data.visitor;

public interface Visitable {
    void accept(ElementVisitor visitor);
}
