// Stand-in for the Sunmi scanner SDK's Symbol: one decoded code.
package com.sunmi.scan;

public class Symbol {
    private final String result;
    private final String symbolName;

    Symbol(String result, String symbolName) {
        this.result = result;
        this.symbolName = symbolName;
    }

    public String getResult() { return result; }
    public String getSymbolName() { return symbolName; }
}
