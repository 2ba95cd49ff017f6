package com.duowan.makefriends.person.viewmodel
