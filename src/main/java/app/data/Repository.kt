package app.data

/**
 * The month repository BankPlanViewModel is handed (ViewModelComponentImpl.monthRepository); the
 * view model reads nothing from it.
 */
interface Repository
