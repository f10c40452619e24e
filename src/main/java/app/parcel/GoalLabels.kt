package app.parcel

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The labels of the goal form and the goal detail's buttons. */
@Composable
fun GoalNameLabel() = Text("Nome")

@Composable
fun SaveGoalButtonLabel() = Text("Salvar")

@Composable
fun DepositButtonLabel() = Text("Guardar")

@Composable
fun WithdrawButtonLabel() = Text("Retirar")

@Composable
fun DeleteGoalButtonLabel() = Text("Excluir meta")
