/*
 * Holds five fixed Portuguese starter questions; Arrays.asList makes the list fixed-size, so
 * calling add or remove on it throws.
 */
package app.assistant;

import java.util.Arrays;

import java.util.List;

public abstract class ChatSuggestions {
    public static final List SUGGESTED_QUESTIONS = Arrays.asList(new String[]{"Posso fazer uma compra hoje?", "Qual é minha prioridade financeira?", "Onde concentrei meus gastos?", "Como está minha meta?", "Resuma meu mês até agora"});
}
